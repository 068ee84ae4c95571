// Stand-in for the Play In-App Review library: ReviewInfo.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
