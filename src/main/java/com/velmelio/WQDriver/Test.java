/*
 * Uploads a bundled test recording, with fixed region fields and a phone number, as a multipart
 * request through RegisterApi.uploadMp3. multipleTest calls unitTest three times with generated
 * phone numbers. For each call, getFromRaw copies the raw resource to a file on external storage,
 * and that file becomes the audio part of the request.
 */
package com.velmelio.WQDriver;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.velmelio.WQDriver.api.RegisterApi;
import com.velmelio.WQDriver.model.BaseModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测试用的
 */

public class Test
{
    public void multipleTest(Context context)
    {
        for (int i = 0; i < 3; i++)
        {
            // String concatenation runs left to right from the string literal, so i is appended as
            // digits; for example, i = 1 gives "15500001111".
            unitTest(context, "1550000" + i + i + i + i);
        }
    }

    //上传录音
    public synchronized void unitTest(Context context, String phone) //同步上传
    {
        // Each entry becomes one multipart part keyed by its form field name; the plain values are
        // wrapped as text/plain bodies by toRequestBody.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("proId", toRequestBody("2"));
        requestBodyMap.put("cityId", toRequestBody("36"));
        requestBodyMap.put("countyId", toRequestBody("400,397,398,399,401,402"));
        requestBodyMap.put("cityName", toRequestBody("天津市"));
        requestBodyMap.put("phone", toRequestBody(phone));
        File file = getFromRaw(context);
        // If the recording could not be written, no request is sent.
        if (file == null)
        {
            Log.e("Test", "recording file could not be written");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("audio/mp3"), file);
        Log.e("Test", "file.getName()  == " + file.getName());
        // The key carries a filename attribute; when it is placed inside name="..." of the part
        // header, the header becomes name="file";filename="test.mp3", so the server sees a file
        // field.
        requestBodyMap.put("file\";filename=\"" + file.getName(), body);
        // The request runs on a fresh thread and callbacks arrive on the main thread; the result
        // and completion are ignored and only errors are logged.
        HiGoApp.createApi(context, RegisterApi.class).uploadMp3(requestBodyMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BaseModel>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                Log.e("上传", e.getMessage());
            }

            @Override
            public void onNext(BaseModel baseModel)
            {
            }
        });
    }

    private RequestBody toRequestBody(String value)
    {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Overwrites test.mp3 in the external storage root on every call and returns that file, or
     * null only when the output stream cannot be opened.
     */
    public File getFromRaw(Context context)
    {
        InputStream in = context.getResources().openRawResource(R.raw.test);
        File audio = new File(Environment.getExternalStorageDirectory(), "test.mp3");
        FileOutputStream out = null;

        try
        {
            // Opening fails with FileNotFoundException when the location is not writable, for
            // example without storage permission.
            out = new FileOutputStream(audio);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            try
            {
                in.close();
            } catch (IOException ignored)
            {
            }
            return null;
        }

        // The whole resource is buffered in memory in 10-byte reads, then written to the file in
        // one call.
        byte[] buff = new byte[10];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int rc = 0;
        while (true)
        {
            try
            {
                rc = in.read(buff);
                // read returns -1 at end of stream, which ends the copy.
                if (rc == -1)
                {
                    break;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            baos.write(buff, 0, rc);
        }
        byte[] result = baos.toByteArray();

        try
        {
            if (out != null)
            {
                out.write(result);
            }
            baos.close();
            in.close();
            if (out != null)
            {
                out.flush();
            }
            if (out != null)
            {
                out.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // null is returned instead when the output stream could not be opened.
        return audio;
    }
}
