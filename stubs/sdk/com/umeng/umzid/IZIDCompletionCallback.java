package com.umeng.umzid;

/** Stand-in for the asms SDK's completion callback type: the common SDK passes none. */
public interface IZIDCompletionCallback {
}
