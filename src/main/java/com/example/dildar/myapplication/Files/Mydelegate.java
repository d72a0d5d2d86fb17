package com.example.dildar.myapplication.Files;

/**
 * The two steps of a DoBackground task: inBackground off the main thread, then onFinish with its
 * result on the main thread.
 */
public interface Mydelegate {
    Object inBackground();

    void onFinish(Object result);
}
