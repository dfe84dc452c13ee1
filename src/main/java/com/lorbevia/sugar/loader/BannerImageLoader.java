package com.lorbevia.sugar.loader;

/**
 * The banner loader of the home list; loads like BannerImageLoader2.
 */
public class BannerImageLoader extends BannerImageLoader2 {
}
