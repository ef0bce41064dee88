/*
 * Single-method callback that receives a SwipeMenu through create.
 */
package com.telrinix.learn.organ.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
