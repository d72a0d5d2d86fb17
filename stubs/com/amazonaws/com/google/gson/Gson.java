// Stand-in for a repackaged Gson that no served jar holds: hands on to com.google.code.gson.
package com.amazonaws.com.google.gson;

import java.lang.reflect.Type;

public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }
}
