/*
 * Response subclass carrying one ServicePaymentResponseData; the explicit no-arg constructor
 * leaves data null until setData is called.
 */
package com.app.nobrokerhood.models;

public class ServicePaymentResponse extends Response
{
    private ServicePaymentResponseData data;

    public ServicePaymentResponse()
    {
    }

    public ServicePaymentResponseData getData()
    {
        return data;
    }

    public void setData(ServicePaymentResponseData data)
    {
        this.data = data;
    }
}
