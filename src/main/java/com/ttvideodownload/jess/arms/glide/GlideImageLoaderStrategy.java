package com.ttvideodownload.jess.arms.glide;

/**
 * The image loading strategy handed to GlobalConfigModule. The app loads its images with its own
 * ImageLoader, so nothing is loaded through this one.
 */
public class GlideImageLoaderStrategy {
}
