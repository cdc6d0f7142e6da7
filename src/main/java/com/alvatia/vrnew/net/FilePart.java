/*
 * Holds one file for a multipart upload: its form field name, the file name to send, its content
 * type and an input stream opened on the file when constructed.
 */
package com.alvatia.vrnew.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Wraps the files that are to be sent in the multipart request.
 */
public class FilePart {
    private String name;
    private String fileName;
    private File file = null;
    private InputStream stream = null;
    private byte[] data;
    private String contentType = "application/octet-stream";

    public FilePart(String name, File file, String fileName, String contentType) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
        // A missing file is only printed; stream then stays null and getStream returns null.
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A null contentType keeps the application/octet-stream default.
        if (contentType != null)
            this.contentType = contentType;
    }

    public InputStream getStream() {
        return stream;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

}
