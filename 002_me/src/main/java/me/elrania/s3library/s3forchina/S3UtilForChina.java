package me.elrania.s3library.s3forchina;

public class S3UtilForChina {
}
