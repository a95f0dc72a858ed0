package com.calvetro.commons.model;

/**
 * A file on the local file system.
 */
public interface ILocalFile extends IFileModel {

}
