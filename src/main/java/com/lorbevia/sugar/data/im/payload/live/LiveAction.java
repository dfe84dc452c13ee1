package com.lorbevia.sugar.data.im.payload.live;

/**
 * @describe live action
 */
public class LiveAction extends LiveChat {
}
