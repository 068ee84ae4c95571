// Stand-in for the AWS Mobile SDK for Android: the ready-made access rules of a stored object.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private,
    PublicRead,
    PublicReadWrite,
    AuthenticatedRead
}
