package app.events

/**
 * What a list screen hands its adapter to be told about the list's events (the forum list gives
 * its pagination handler); the adapter keeps it for the screen.
 */
interface EventHandler
