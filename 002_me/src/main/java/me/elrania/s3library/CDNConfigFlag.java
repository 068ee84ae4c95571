package me.elrania.s3library;

/**
 * Configuration Flags for different cdn services
 *
 */
public enum CDNConfigFlag {
    /**
     * Flag to enable read operation of cdn url
     */
    ALLOW_READ,

    /**
     * Flag to enable write operation of cdn url
     */
    ALLOW_WRITE,

    /**
     * Flag to make cdn access secure by means of some signature
     */
    REQUEST_AUTHORIZE,

    /**
     * Flag to support custom cname as https, to vanity cdn url (for aws cloudfront)
     */
    CNAME_HTTPS,

    /**
     * Flag to enable all of settings
     */
    ALL,
}
