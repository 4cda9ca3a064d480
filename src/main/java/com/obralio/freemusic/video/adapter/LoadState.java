/*
 * States the paging footer row can show: loading, a failed load, or no results.
 */
package com.obralio.freemusic.video.adapter;

/**
 * 分页功能中的 状态的枚举类
 */
public enum LoadState {
    LOADING, FAILED, NO_RESULT
}
