package unnamed

/** The EventBus event of a push message that has arrived. */
class PushMessage
