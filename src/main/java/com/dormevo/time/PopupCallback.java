package com.dormevo.time;

/**
 * Holds the TitleClickListener that set it as the popup helper's callback.
 */
public final class PopupCallback {

	public final TitleClickListener listener;

	public PopupCallback(TitleClickListener listener) {
		super();
		this.listener = listener;
	}
}
