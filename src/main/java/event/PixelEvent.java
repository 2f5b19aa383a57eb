package event;

/**
 * EventBus event naming a pixel work by its id.
 */
public class PixelEvent {
    private final String pixelId;

    public PixelEvent(String pixelId) {
        this.pixelId = pixelId;
    }

    public String getPixelId() {
        return pixelId;
    }
}
