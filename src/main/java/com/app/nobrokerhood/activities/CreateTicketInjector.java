/*
 * Declares a single injection method taking a CreateTicketActivity instance.
 */
package com.app.nobrokerhood.activities;

public interface CreateTicketInjector {

    void injectCreateTicket(CreateTicketActivity createTicketActivity);
}
