/*
 * Parses the three Vorbis header packets of an Ogg stream and then counts the samples in each
 * audio packet. readHeaders is called once per header packet, in stream order; readHeaderPacket
 * stores the identification and comment headers in fields until the setup header arrives, and then
 * readHeaders builds the audio/vorbis Format. After that, preparePayload skips header packets and
 * reads the block size of each audio packet from its first byte. It derives the sample count from
 * the current and previous block sizes and appends that count to the packet. onSeek and onReset
 * rewind the shared per-packet state, and onReset(true) also discards the parsed headers.
 */
package audio.vorbis;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.media3.extractor.VorbisUtil;

/** Reads the Vorbis headers and counts the samples of the audio packets in an Ogg stream. */
final class VorbisReader extends PayloadReader {

  /**
   * Headers parsed once per stream; iLogModes is the number of bits that hold a mode index in an
   * audio packet's first byte.
   */
  static final class VorbisSetup {

    public final VorbisUtil.VorbisIdHeader identification;
    public final VorbisUtil.CommentHeader comment;
    /**
     * Copy of the whole setup header packet, used as the second entry of the format's
     * initialization data.
     */
    public final byte[] setupData;
    public final VorbisUtil.Mode[] modes;
    public final int iLogModes;

    public VorbisSetup(
        VorbisUtil.VorbisIdHeader identification,
        VorbisUtil.CommentHeader comment,
        byte[] setupData,
        VorbisUtil.Mode[] modes,
        int iLogModes) {
      this.identification = identification;
      this.comment = comment;
      this.setupData = setupData;
      this.modes = modes;
      this.iLogModes = iLogModes;
    }
  }

  private VorbisSetup setup;
  private VorbisUtil.VorbisIdHeader identificationHeader;
  private VorbisUtil.CommentHeader commentHeader;
  /**
   * Block size of the last audio packet, needed because a packet's sample count depends on its
   * predecessor's block size.
   */
  private int previousPacketBlockSize;
  /**
   * False until one audio packet has been seen; the first packet after a reset only primes the
   * overlap and yields zero samples.
   */
  private boolean seenFirstAudioPacket;

  @Override
  protected void onSeek(long currentGranule) {
    super.onSeek(currentGranule);
    // A seek to granule 0 restarts the stream, so the next packet again yields zero samples; a
    // seek anywhere else counts the next packet straight away.
    seenFirstAudioPacket = currentGranule != 0;
    // No packet before the seek point has been decoded, so the previous block is taken to be short
    // (blockSize0), or 0 if the headers are not yet known.
    previousPacketBlockSize =
        identificationHeader != null ? identificationHeader.blockSize0 : 0;
  }

  @Override
  protected long preparePayload(ParsableByteArray packet) {
    byte[] data = packet.getData();
    // A set low bit in the first byte marks a Vorbis header packet; -1 tells the caller there are
    // no samples.
    if ((data[0] & 0x01) == 1) {
      // Ignore non audio packet
      return -1;
    }

    // Throws IllegalStateException if the setup header has not been read yet.
    int packetBlockSize = decodeBlockSize(data[0], Assertions.checkStateNotNull(setup));
    // Overlapping windows give (previous + current) / 4 samples; for example, a previous block of
    // 256 and a current block of 2048 give 2304 / 4 = 576.
    long samplesInPacket =
        seenFirstAudioPacket ? (previousPacketBlockSize + packetBlockSize) / 4 : 0;
    // The count goes into 4 extra bytes past the packet's current limit.
    writeTimestamp(packet, samplesInPacket);

    seenFirstAudioPacket = true;
    previousPacketBlockSize = packetBlockSize;
    return samplesInPacket;
  }

  @Override
  protected boolean readHeaders(ParsableByteArray packet, long position, SetupData setupData)
      throws IOException {
    // Headers are complete; false ends the header stage, and the format must already have been
    // built by the call that read the setup header.
    if (setup != null) {
      Assertions.checkNotNull(setupData.format);
      return false;
    }

    setup = readHeaderPacket(packet);
    if (setup == null) {
      // True while setup is still null asks for another header packet.
      return true;
    }

    VorbisUtil.VorbisIdHeader identificationHeader = setup.identification;
    // Identification header bytes first, then setup header bytes; this order is the layout of the
    // initialization data.
    List<byte[]> initializationData = new ArrayList<>();
    initializationData.add(identificationHeader.data);
    initializationData.add(setup.setupData);

    Metadata metadata = VorbisUtil.parseVorbisComments(ImmutableList.copyOf(setup.comment.comments));

    setupData.format =
        new Format.Builder()
            .setSampleMimeType("audio/vorbis")
            .setAverageBitrate(identificationHeader.bitrateNominal)
            .setPeakBitrate(identificationHeader.bitrateMaximum)
            .setChannelCount(identificationHeader.channels)
            .setSampleRate(identificationHeader.sampleRate)
            .setInitializationData(initializationData)
            .setMetadata(metadata)
            .build();
    return true;
  }

  @Override
  protected void onReset(boolean headerData) {
    super.onReset(headerData);
    // Only a full reset drops the parsed headers, so the following packets are read as headers
    // again; otherwise just the packet-sequence state restarts.
    if (headerData) {
      setup = null;
      identificationHeader = null;
      commentHeader = null;
    }
    previousPacketBlockSize = 0;
    seenFirstAudioPacket = false;
  }

  /**
   * Attempts to extract the next header from the {@code packet}. Returns {@code null} if not all
   * headers have been read.
   */
  VorbisSetup readHeaderPacket(ParsableByteArray packet)
      throws IOException {
    // Each call consumes exactly one header, in the order identification, comment, setup; only the
    // third call returns a non-null result.
    if (identificationHeader == null) {
      identificationHeader = VorbisUtil.readVorbisIdentificationHeader(packet);
      return null;
    } else if (commentHeader == null) {
      commentHeader = VorbisUtil.readVorbisCommentHeader(packet);
      return null;
    }

    // Copies the packet from index 0 up to its limit, before readVorbisModes moves the read
    // position.
    byte[] setupHeaderData = new byte[packet.limit()];
    System.arraycopy(packet.getData(), 0, setupHeaderData, 0, packet.limit());

    VorbisUtil.Mode[] modes =
        VorbisUtil.readVorbisModes(packet, identificationHeader.channels);
    // With one mode, iLog(0) gives 0 bits and every packet selects mode 0; with two modes, iLog(1)
    // gives 1 bit.
    int iLogModes = VorbisUtil.iLog(modes.length - 1);

    return new VorbisSetup(
        identificationHeader, commentHeader, setupHeaderData, modes, iLogModes);
  }

  // packet parsing

  private static int decodeBlockSize(byte firstByte, VorbisSetup vorbisSetup) {
    // read iModes bits from firstByte, mask out the LSb, and shift right by 1 bit
    int modeNumber = readBits(firstByte, vorbisSetup.iLogModes, 1);
    // blockFlag chooses the long block size (blockSize1) over the short one (blockSize0).
    VorbisUtil.Mode vorbisMode = vorbisSetup.modes[modeNumber];
    int currentBlockSize =
        vorbisMode.blockFlag ? vorbisSetup.identification.blockSize1
            : vorbisSetup.identification.blockSize0;
    return currentBlockSize;
  }

  /**
   * Shifts right by offset and keeps the low length bits; for example, value 0b0110 with length 1
   * and offset 1 gives 3 & 1 = 1, and length 0 gives mask 0, so the result is always 0.
   */
  static int readBits(byte value, int length, int offset) {
    return (value >> offset) & (255 >>> (8 - length));
  }

  /**
   * Reads the first byte of the identification header and returns whether it indicates that this
   * asset contains Vorbis data.
   *
   * @param headerData The first header to be read.
   * @return Whether {@code headerData} indicates that this asset contains Vorbis data.
   */
  public static boolean isIdentificationHeader(ParsableByteArray headerData) {
    // Checks the capture pattern for header type 1; any ParserException is reported as false.
    try {
      return VorbisUtil.verifyVorbisHeaderCapturePattern(1, headerData, true);
    } catch (ParserException e) {
      return false;
    }
  }

  static void writeTimestamp(ParsableByteArray packet, long timestampUs) {
    // If the backing array has no room, a copy 4 bytes longer replaces it, and reset sets the
    // limit to the new length and the read position to 0; otherwise only the limit grows by 4.
    if (packet.capacity() < packet.limit() + 4) {
      packet.reset(Arrays.copyOf(packet.getData(), packet.limit() + 4));
    } else {
      packet.setLimit(packet.limit() + 4);
    }
    byte[] data = packet.getData();
    // Writes the low 32 bits in little-endian order; for example, 576 (0x240) becomes the bytes
    // 0x40, 0x02, 0x00, 0x00, and higher bits are dropped.
    data[packet.limit() - 4] = (byte) (timestampUs & 0xFF);
    data[packet.limit() - 3] = (byte) ((timestampUs >>> 8) & 0xFF);
    data[packet.limit() - 2] = (byte) ((timestampUs >>> 16) & 0xFF);
    data[packet.limit() - 1] = (byte) ((timestampUs >>> 24) & 0xFF);
  }
}
