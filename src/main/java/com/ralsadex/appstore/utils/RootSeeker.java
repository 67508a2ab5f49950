/*
 * Sets a file's mode to 775 by running chmod as a child process and reports whether that
 * succeeded.
 */
package com.ralsadex.appstore.utils;

public class RootSeeker
{
    public RootSeeker()
    {
        
    }
    
    /**
     * Returns true only when the process exits with 0; an exec failure or an interrupted wait
     * gives false. exec(String) splits the command on whitespace, so a path containing spaces
     * becomes several arguments.
     */
    public static boolean chmod (String fileName)
    {
        boolean chmod = true;
        // Others may search and read (an installer runs under another uid), but not write.
        String cmd = "chmod 775 " + fileName;
        System.out.println("cmd =" + cmd);
        try
        {
            Process p = Runtime.getRuntime().exec(cmd);
            try
            {
                chmod = p.waitFor() == 0;
            } finally
            {
                p.getOutputStream().close();
                p.getInputStream().close();
                p.getErrorStream().close();
            }
        } catch (Exception e)
        {
            chmod = false;
            e.printStackTrace();
        }
        return chmod;
    }
}
