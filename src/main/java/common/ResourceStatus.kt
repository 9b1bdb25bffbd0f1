package common

enum class ResourceStatus { SUCCESS, ERROR, LOADING }
