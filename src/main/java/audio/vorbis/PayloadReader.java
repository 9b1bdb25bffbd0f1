package audio.vorbis;

import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Base of the readers of one logical Ogg stream: first its header packets give the format, then
 * each audio packet is sized. It keeps the granule the stream was last sought to and the setup
 * data the headers filled in.
 */
abstract class PayloadReader {

  /** What the header packets yield. */
  static class SetupData {
    Format format;
  }

  protected SetupData setupData = new SetupData();
  protected long currentGranule;

  /** Called when the stream is sought to {@code currentGranule}. */
  protected void onSeek(long currentGranule) {
    this.currentGranule = currentGranule;
  }

  /** Clears the read state; with {@code headerData} the format read from the headers goes too. */
  protected void onReset(boolean headerData) {
    if (headerData) {
      setupData = new SetupData();
    }
    currentGranule = 0;
  }

  /** Returns the number of samples in the audio {@code packet}, or -1 if it holds none. */
  protected abstract long preparePayload(ParsableByteArray packet);

  /**
   * Reads one header packet into {@code setupData}; returns whether more header packets are
   * expected.
   */
  protected abstract boolean readHeaders(
      ParsableByteArray packet, long position, SetupData setupData) throws IOException;
}
