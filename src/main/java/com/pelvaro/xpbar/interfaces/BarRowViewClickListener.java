package com.pelvaro.xpbar.interfaces;

/**
 * Receives the id and type of the goal whose bar row was clicked.
 */
public interface BarRowViewClickListener {
    public void onBarClick(int id, int type);
}
