package app.carousel

// Executes the provided code block safely, catching any exceptions
@Throws(Exception::class)
fun runSafely(code: () -> Unit): Exception {
    return try {
        code() // Execute the provided code block
        // A message-less exception stands for success; ifError treats it as no error.
        Exception() // Return an exception without a message if no error occurs
    } catch (e: Exception) {
        // Print the error message for debugging
        e.localizedMessage.let(::println)
        e // Return the exception if an error occurs
    }
}

// Executes the handler function if the given exception carries a message
fun Exception.ifError(code: (Exception) -> Unit): Any {
    return let {
        // A thrown exception with a null message is also passed over here.
        if (message != null) { // Only an exception with a message counts as an error
            code(this)
        }
    }
}
