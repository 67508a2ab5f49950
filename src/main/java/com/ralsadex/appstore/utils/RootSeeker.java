package com.ralsadex.appstore.utils;

public class RootSeeker
{
    public RootSeeker()
    {
        
    }
    
    public static boolean chmod (String fileName)
    {
        boolean chmod = true;
        String cmd = "chmod 777 " + fileName;
        System.out.println("cmd =" + cmd);
        try
        {
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e)
        {
            chmod = false;
            e.printStackTrace();
        }
        return chmod;
    }
}
