/*
 * Pairs a SoundPool sample id with the stream id of its latest playback, which is zero until
 * played.
 */
package gameutil;

public class SoundItem {

    public SoundItem(int nSoundId) {
        soundId = nSoundId;
        streamId = 0;
    }
    
    public int getSoundId() {
    	return soundId;
    }

    public int getStreamId() {
    	return streamId;
    }
    
    public void setStreamId(int nStreamId) {
    	streamId = nStreamId;
    }

    private int soundId;
    private int streamId;
}
