package app.api

/**
 * The Retrofit service that ApiModule builds under this name. No file calls a method of it, so it
 * declares none; endpoints are added here as callers need them.
 */
interface DashboardApi
