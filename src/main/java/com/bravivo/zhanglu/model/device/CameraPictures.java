/*
 * Groups a camera's thumbnail picture strings, its play source and an optional favourite record,
 * each stored through public fields with matching accessors.
 */
package com.bravivo.zhanglu.model.device;

import com.bravivo.runonemodel.user.SysFavoriteInfo;

import java.util.List;

/**
 * 摄像头缩略图信息
 */
public class CameraPictures {

    /**
     * The list is kept by reference, so later changes by the caller show through here, and it may
     * be null.
     */
    public List<String> videoPictures;

    public String playSource;

    public SysFavoriteInfo favoriteInfo;

    public List<String> getVideoPictures() {
        return videoPictures;
    }

    public void setVideoPictures(List<String> videoPictures) {
        this.videoPictures = videoPictures;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public SysFavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(SysFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }
}
