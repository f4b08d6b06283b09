package group.flowbird.mpp.utils

// Returns the format string unchanged when formatting fails.
object SafeStringFormat{
    fun format(format: String, args: Any): String{
        return try {
            // args goes in as a single value, so it fills only the first placeholder.
            String.format(format, args)
        }catch (e: Exception){
            format
        }
    }
}
