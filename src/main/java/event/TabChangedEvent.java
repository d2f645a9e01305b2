package event;

/**
 * Posted on the default EventBus when the main screen switches to the "mine" tab.
 */
public class TabChangedEvent {
}
