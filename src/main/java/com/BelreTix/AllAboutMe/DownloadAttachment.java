/*
 * Declares a void method named like its class; its body is empty.
 */
package com.BelreTix.AllAboutMe;

public class DownloadAttachment
{
    public void DownloadAttachment(String destinationURL,String FileName)
    {

    }
}
