package api

/**
 * The Retrofit service that ApiModule builds under this name. The methods its repository calls are
 * not declared yet: no file says which endpoints they use.
 */
interface FeedApi
