/*
 * Response subclass for a list of SocietyBlock. Its only constructor replaces the initial empty
 * ArrayList with the argument, so passing null makes getData return null.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class SocietyBlockList extends Response
{
    private List<SocietyBlock> data = new ArrayList<>();

    public SocietyBlockList(List<SocietyBlock> data)
    {
        this.data = data;
    }

    public List<SocietyBlock> getData()
    {
        return data;
    }

    public void setData(List<SocietyBlock> data)
    {
        this.data = data;
    }
}
