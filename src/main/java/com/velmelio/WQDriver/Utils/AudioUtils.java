/*
 * Plays short audio through one shared instance that owns two MediaPlayer slots. nativePlayer
 * holds bundled sounds (a raw resource or the asset prompt) and netPlayer holds audio from a Uri.
 * Each play method releases the previous player in the slot it uses before creating a new one, so
 * a slot never holds two live players at once. nativePlayer is released by its own completion
 * handler, except in the listener variant when no listener is given; netPlayer is released only by
 * stopPlayAudio or the next play call.
 */
package com.velmelio.WQDriver.Utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * func：音频播放
 */
public class AudioUtils
{
    /**
     * Created lazily by getInstance; the synchronized accessor keeps concurrent first calls from
     * building two instances.
     */
    private static AudioUtils instance;

    public static synchronized AudioUtils getInstance()
    {
        if (instance == null)
        {
            instance = new AudioUtils();
        }
        return instance;
    }

    private AudioUtils()
    {
    }

    private MediaPlayer nativePlayer = null;
    private MediaPlayer netPlayer = null;

    /**
     * A new sound cuts off any sound still playing in the native slot. MediaPlayer.create returns
     * a player that is already prepared, so start can follow directly.
     */
    public void playAudio(final Context context, final int voiceNativeRes, final MediaPlayer.OnCompletionListener listener)
    {
        if (nativePlayer != null)
        {
            if (nativePlayer.isPlaying())
            {
                nativePlayer.stop();
            }
            nativePlayer.release();
            nativePlayer = null;
        }
        nativePlayer = MediaPlayer.create(context, voiceNativeRes);
        if (listener != null)
        {
            // The player is released before the listener runs, so the MediaPlayer handed to the
            // listener must not be used again. With a null listener, the player is kept until the
            // next call.
            nativePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    nativePlayer.release();
                    nativePlayer = null;
                    listener.onCompletion(mp);
                }
            });
        }
        nativePlayer.start();
    }

    /**
     * Same as the listener variant, but the player is always released when playback completes.
     */
    public void playAudio(final Context context, final int voiceNativeRes)
    {
        if (nativePlayer != null)
        {
            if (nativePlayer.isPlaying())
            {
                nativePlayer.stop();
            }
            nativePlayer.release();
            nativePlayer = null;
        }
        nativePlayer = MediaPlayer.create(context, voiceNativeRes);

        nativePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                nativePlayer.release();
                nativePlayer = null;
            }
        });
        nativePlayer.start();
    }

    /**
     * A null Uri returns at once, leaving any current netPlayer untouched.
     */
    public void playAudio(final Context context, final Uri dataUri, MediaPlayer.OnCompletionListener listener)
    {
        if (dataUri == null)
        {
            return;
        }

        if (netPlayer != null)
        {
            netPlayer.release();
            netPlayer = null;
        }

        try
        {
            // create returns null if the Uri cannot be prepared; the NullPointerException on the
            // next call is caught below, so nothing plays.
            netPlayer = MediaPlayer.create(context, dataUri);
            netPlayer.setOnCompletionListener(listener);
            // On error the same Uri is reset and replayed synchronously. Returning false makes
            // MediaPlayer also call the completion listener, so the caller's listener fires after
            // each error.
            netPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    try
                    {
                        mp.reset();
                        mp.setDataSource(context, dataUri);
                        mp.prepare();
                        mp.start();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            netPlayer.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Affects only the Uri player; any native sound keeps playing.
     */
    public void stopPlayAudio()
    {
        if (netPlayer != null)
        {
            if (netPlayer.isPlaying())
            {
                netPlayer.stop();
            }
            netPlayer.release();
            netPlayer = null;
        }
    }

    /**
     * Plays the bundled asset prompt on nativePlayer while the Uri audio prepares in the
     * background on netPlayer. Both slots are released first.
     */
    public void playPreAudio(final Context context, final Uri dataUri, final MediaPlayer.OnCompletionListener listener, final MediaPlayer.OnPreparedListener preparedListener)
    {
        if (dataUri == null)
        {
            return;
        }
        if (nativePlayer != null)
        {
                nativePlayer.release();
                nativePlayer = null;
            }

            if (netPlayer != null)
            {
                netPlayer.release();
                netPlayer = null;
            }

            nativePlayer = new MediaPlayer();
            //获取Assets目录下的资源
        try
        {
            // Assets are packed inside the app package, so the descriptor needs its start offset
            // and length to address just this file. The descriptor is closed after the synchronous
            // prepare.
            AssetFileDescriptor MyFd = context.getAssets().openFd("voice_pre_audio.mp3");
            //设置完数据源需要调用prepare方法去缓冲
            nativePlayer.setDataSource(MyFd.getFileDescriptor(), MyFd.getStartOffset(), MyFd.getLength());
            nativePlayer.prepare();
            MyFd.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // If the data source fails, netPlayer is released and nulled so the setup block below is
        // skipped.
        netPlayer = new MediaPlayer();
        try
        {
            netPlayer.setDataSource(context, dataUri);
        } catch (IOException e)
        {
            e.printStackTrace();
            netPlayer.release();
            netPlayer = null;
        }
            if(netPlayer!=null){
                // This method never calls start on netPlayer; the Uri audio plays only if
                // preparedListener starts it.
                netPlayer.prepareAsync();
                netPlayer.setOnPreparedListener(preparedListener);
                netPlayer.setOnCompletionListener(listener);
                netPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        try {
                            mp.reset();
                            mp.setDataSource(context, dataUri);
                            // The retry prepares asynchronously, so preparedListener is called
                            // again when it succeeds.
                            mp.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }

            if(nativePlayer!=null){
                nativePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra)
                    {
                        Logger.e("info----onErr--", "---");
                        try
                        {
                            // On error the asset is reopened and the prompt replayed from the
                            // start in a synchronous prepare.
                            AssetFileDescriptor MyFd = context.getAssets().openFd("voice_pre_audio.mp3");
                            //设置完数据源需要调用prepare方法去缓冲
                            mp.reset();
                            mp.setDataSource(MyFd.getFileDescriptor(), MyFd.getStartOffset(), MyFd.getLength());
                            mp.prepare();
                            mp.start();
                            MyFd.close();
                        } catch (IOException e1)
                        {
                            e1.printStackTrace();
                        }
                        return false;
                    }
                });

                // Frees the prompt player once the prompt finishes; netPlayer is unaffected.
                nativePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        nativePlayer.release();
                        nativePlayer = null;
                    }
                });
                try
                {
                    // start throws IllegalStateException if the prepare above failed; the
                    // exception is logged instead of propagated.
                    nativePlayer.start();
                } catch (Exception e)
                {
                    Logger.e("info----e", e.toString());
                }
            }
        }

        }
