/*
 * Response type for a credit card photo upload, with no fields of its own.
 */
package me.elrania.app.im.datatype;

public class DTUploadCreditCardPhotoResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
