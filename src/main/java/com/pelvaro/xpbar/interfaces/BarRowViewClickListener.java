package com.pelvaro.xpbar.interfaces;

/**
 * Receives the level and type of the bar row that was clicked.
 */
public interface BarRowViewClickListener {
    public void onBarClick(int level, int type);
}
