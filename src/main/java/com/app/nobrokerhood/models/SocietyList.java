/*
 * Response subclass for a list of Society. Its only constructor replaces the initial empty
 * ArrayList with the argument, so a null argument leaves getData returning null.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class SocietyList extends Response
{
    private List<Society> data = new ArrayList<>();

    public SocietyList(List<Society> data)
    {
        this.data = data;
    }

    public List<Society> getData()
    {
        return data;
    }

    public void setData(List<Society> data)
    {
        this.data = data;
    }
}
