/*
 * Gson extensions turn nullable JSON strings into typed lists or objects and serialize values
 * back. parseList builds a parameterized list type from the element class so elements decode as
 * that class, and the parseObject overloads return null for null input.
 */
package com.cyrelor.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 解析 List<T>，完成类型安全处理
 */
inline fun <reified T> Gson.parseList(json: String?, clazz: Class<T>): MutableList<T>{
    // The literal strings "null" and "[]" return a new empty list without calling Gson.
    if (json == null || json == "null" || json == "[]") return mutableListOf()
    val type = TypeToken.getParameterized(MutableList::class.java, clazz).type
    Log.e("TAG", "parseList: $json", )
    return fromJson(json, type)
}

/**
 * 解析单个对象 T
 */
fun <T> Gson.parseObject(json: String?, clazz: Class<T>): T? {
    return if (json == null) null else fromJson(json, clazz)
}

fun Gson.toJsonString(src: Any?): String {
    return toJson(src)
}

/**
 * 解析泛型对象
 * 例如解析 Response<List<Int>>
 */
fun <T> Gson.parseObject(json: String?, typeOfT: Type): T? {
   return if (json == null) null else fromJson(json, typeOfT)
}
