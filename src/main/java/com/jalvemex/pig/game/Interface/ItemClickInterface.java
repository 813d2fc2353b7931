/*
 * Callback for a click at a row position, with an int flag telling which control was clicked.
 */
package com.jalvemex.pig.game.Interface;

public interface ItemClickInterface {
    void onItemClick(int position,int flag);
}
