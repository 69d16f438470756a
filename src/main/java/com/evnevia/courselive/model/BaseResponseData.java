/*
 * Generic reply envelope that WanService's Gson converter fills: a status and a message beside a
 * payload of type T.
 */
package com.evnevia.courselive.model;

/**
 * 类描述：网络响应
 */
public class BaseResponseData<T> {

    private T data;
    private String message;
    private int status;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
