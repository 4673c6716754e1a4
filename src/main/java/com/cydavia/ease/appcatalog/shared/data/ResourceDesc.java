/*
 * Immutable holder of a resource's uri and file name, with an optional package name and psk. The
 * two-argument constructor sets these to null and -1.
 */
package com.cydavia.ease.appcatalog.shared.data;

public class ResourceDesc
{
    public final String  uri;
    public final String  fileName;
    public final String  packageName;
    public final int     psk;

    public ResourceDesc(String uri, String fileName)
    {
        this(uri, fileName, null, -1);
    }

    public ResourceDesc(String uri, String fileName, String packageName, int psk)
    {
        this.uri = uri;
        this.fileName = fileName;
        this.packageName = packageName;
        this.psk = psk;
    }

}
