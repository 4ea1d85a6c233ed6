/*
 * Wraps two SharedPreferences files, both opened through PrefsHelper with the application context:
 * one named from KeyPrefix plus a suffix, and a fixed default one. Each typed setter opens a fresh
 * Editor, writes one key and calls apply. Getters return defValue when the key is absent. putInt
 * is the exception: it writes into the caller's Editor and leaves apply to the caller.
 */
package app.storage.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.detect.PrefsHelper;
import app.env.AppContext;
import app.strings.StringDecoder;

/**
 * 对 SharedPreferences 进行统一封装封装
 */
public class PreferenceStore {
    /**
     * Computed once, when the class initialises, so the process name KeyPrefix returns at that
     * moment fixes the file name for the rest of the process.
     */
    public static final String prefsName = KeyPrefix.getPrefix() + StringDecoder.decode("");

    /**
     * 获取自定义文件名称的SharedPreferences
     */
    public static SharedPreferences getPrefs() {
        // The preferences are looked up on every call. This class caches nothing itself.
        return PrefsHelper.getPrefs(AppContext.INSTANCE.getContext(), prefsName);
    }

    /**
     * 通过保存的key 获取 int 型缓存
     */
    public static int getInt3(String key, int defValue) {
        return PreferenceStore.getPrefs().getInt(key, defValue);
    }

    /**
     * 获取SharedPreferences的Editor对象
     *
     * @return editor 使用完毕要apply回写
     */
    public static Editor getEditor() {
        return PreferenceStore.getPrefs().edit();
    }

    /**
     * 向 Editor 写入 int 型缓存，不会 apply
     */
    public static void putInt(String key, int value, Editor editor) {
        // Lets the caller batch several values into one Editor from getEditor and save them with a
        // single apply.
        editor.putInt(key, value);
    }

    /**
     * 通过保存的key 设置 int 型缓存
     */
    public static void setInt(String key, int value) {
        Editor editor = getEditor();
        editor.putInt(key, value);
        // apply returns void, unlike commit, so the caller gets no success result.
        editor.apply();
    }

    /**
     * 通过保存的key 获取 long 型缓存
     */
    public static long getLong3(String key, long defValue) {
        // Per the SharedPreferences contract, getLong throws ClassCastException when the key holds
        // a value of another type.
        return PreferenceStore.getPrefs().getLong(key, defValue);
    }

    /**
     * 通过保存的key 设置 long 型缓存
     */
    public static void setLong(String key, long value) {
        Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 通过保存的key 获取 boolean 型缓存
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        return PreferenceStore.getPrefs().getBoolean(key, defValue);
    }

    /**
     * 通过保存的key 设置 boolean 型缓存
     */
    public static void setBoolean(String key, boolean value) {
        Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获取默认文件名的SharedPreferences
     */
    public static SharedPreferences getDefaultPrefs() {
        // The name comes from a decoded constant rather than from KeyPrefix, so every process uses
        // the same default file name.
        return PrefsHelper.getPrefs(AppContext.INSTANCE.getContext(), StringDecoder.decode(""));
    }

    /**
     * 获取默认文件名的SharedPreferences的Editor对象
     *
     * @return editor 使用完毕要apply回写
     */
    public static Editor getDefaultEditor() {
        // Opens the default file directly, with the same name getDefaultPrefs uses, instead of
        // calling that method.
        return PrefsHelper.getPrefs(AppContext.INSTANCE.getContext(), StringDecoder.decode("")).edit();
    }

    /**
     * 通过保存的key 设置 long 型缓存
     */
    public static void setDefaultLong(String key, long value) {
        Editor editor = getDefaultEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 通过保存的key 获取 long 型缓存
     */
    public static long getDefaultLong(String key, long defValue) {
        return getDefaultPrefs().getLong(key, defValue);
    }

    /**
     * 通过保存的key 设置 boolean 型缓存
     */
    public static void setDefaultBoolean(String key, boolean value) {
        Editor editor = getDefaultEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 通过保存的key 获取 boolean 型缓存
     */
    public static boolean getDefaultBoolean(String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }
}
