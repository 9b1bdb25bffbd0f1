/*
 * Base for the app's response types: a text message and an integer status code. sts is 0 and msg
 * is null until set. toString prints both, for example Response{sts=1, msg='ok'}, and a null msg
 * prints as msg='null'.
 */
package com.app.nobrokerhood.models;

public class Response
{
    private String msg;
    private int sts;

    public Response()
    {
    }

    public String getMsg()
    {
        return msg;
    }

    public int getSts()
    {
        return sts;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setSts(int sts)
    {
        this.sts = sts;
    }

    @Override
    public String toString()
    {
        return "Response{" +
                "sts=" + sts +
                ", msg='" + msg + '\'' +
                '}';
    }
}
