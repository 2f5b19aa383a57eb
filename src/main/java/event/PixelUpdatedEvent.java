package event;

/**
 * EventBus event: the pixel work with this id changed (e.g. it was unlocked).
 */
public class PixelUpdatedEvent {
    private final int pixelsId;

    public PixelUpdatedEvent(int pixelsId) {
        this.pixelsId = pixelsId;
    }

    public int getPixelsId() {
        return pixelsId;
    }
}
