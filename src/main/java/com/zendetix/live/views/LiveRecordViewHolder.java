package com.zendetix.live.views;

/**
 * The live records of a user's page. Only its listener type is used here, by the my-videos list.
 */
public class LiveRecordViewHolder {

    public interface ActionListener {
    }
}
