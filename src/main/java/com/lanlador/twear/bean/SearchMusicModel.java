/*
 * Decides whether a song matches a search keyword. It tries the raw name first, then the pinyin
 * initials, then the full pinyin, and returns true on the first hit.
 */
package com.lanlador.twear.bean;

import android.util.Log;

import com.github.promeg.pinyinhelper.Pinyin;

public class SearchMusicModel {
    public boolean searchMusic(String keyWord, MusicInfo music){
        //匹配中文字段名
        if (music.getName().contains(keyWord)){
            return true;
        }
        //匹配首字母段名
        if (searchByAlphabet(keyWord,music)){
            return true;
        }
        //匹配全拼字段
        if (Pinyin.toPinyin(music.getName(),"").toLowerCase().contains(keyWord)) {
            return true;
        }
        return false;

    }
    private boolean searchByAlphabet(String keyWord,MusicInfo info){
        String[] temp = Pinyin.toPinyin(info.getName(),",").toLowerCase().split(",");
        StringBuilder sb = new StringBuilder();
        Log.e("searchByAlphabet","temp="+temp+"temp.length="+temp.length);
        if (temp.length == 0){
            return false;
        }
        // For 晴天 the segments qing and tian give qt. Input made only of separators splits to zero
        // segments.
        for (String str:temp){
            Log.e("searchByAlphabet","str="+str+" str.length="+str.length());
            if (str.length() == 0){
                continue;
            }
            // 取每段拼音的首字母
            sb.append(str.charAt(0));
        }
        if (sb.toString().contains(keyWord)) {
            return true;
        }
        return false;
    }
}
