/*
 * Defines the fixed set of output formats the engine works with. Each constant holds a distinct
 * power-of-two bit, and value() passes that bit to native calls, as MathSolverController does with
 * mimeType.value(). getName, getTypeName and getFileExtensions each map a constant to its own
 * string. fromTypeName and forValue map back from a MIME string or a bit, and isTextual and
 * isImage classify a constant.
 */
package com.evtatec.iink;

/**
 * Represents a combination of various format types (TEXT, SVG, MathML, &hellip;) and MIME types identification.
 */
public enum MimeType {

   /**
    * Each value is the previous one doubled, so every constant owns one bit and values can be
    * OR-ed into a mask without collisions.
    */
   TEXT(1),
   HTML(2),
   MATHML(4),
   LATEX(8),
   GRAPHML(16),
   MUSICXML(32),
   SVG(64),
   JIIX(128),
   JPEG(256),
   PNG(512),
   GIF(1024),
   PDF(2048),
   DOCX(4096),
   PPTX(8192),
   /**
    * Written as a shift but still the next bit after PPTX: 1 << 14 is 16384, double 8192.
    */
   OFFICE_CLIPBOARD(1 << 14);

   /**
    * Bit value identifying this MIME type.
    */
   private final int mimeType;

   MimeType(int mimeType)
   {
      this.mimeType = mimeType;
   }

   /**
    * Returns the MIME type with a human-readable format.
    *
    * @return the MIME type with a human-readable format
    */
   public String getName()
   {
      // Every constant has a returning case, so normal calls never fall out of the switch.
      switch (this)
      {
         case TEXT:
            return "Text File";
         case HTML:
            return "HTML Document";
         case MATHML:
            return "MathML";
         case LATEX:
            return "LaTeX";
         case GRAPHML:
            return "GraphML";
         case MUSICXML:
            return "MusicXML";
         case SVG:
            return "SVG Image";
         case JIIX:
            return "JSON iink Exchange Format";
         case JPEG:
            return "JPEG Image";
         case PNG:
            return "PNG Image";
         case GIF:
            return "GIF Image";
         case PDF:
            return "PDF Document";
         case DOCX:
            return "Microsoft Word Document";
         case PPTX:
            return "Microsoft Powerpoint Presentation";
         case OFFICE_CLIPBOARD:
            return "Microsoft Office Clipboard Format (Art::GVML ClipFormat)";
      }
      // Reached only if a constant is added to the enum without a matching case here; it fails
      // loudly instead of returning null.
      throw new AssertionError("Missing switch case");
   }

   /**
    * Returns a string uniquely identifying the resource type.
    *
    * @return a string uniquely identifying the resource type
    */
   public String getTypeName()
   {
      switch (this)
      {
         case TEXT:
            return "text/plain";
         case HTML:
            return "text/html";
         case MATHML:
            return "application/mathml+xml";
         case LATEX:
            return "application/x-latex";
         case GRAPHML:
            return "application/graphml+xml";
         case MUSICXML:
            return "application/vnd.recordare.musicxml+xml";
         case SVG:
            return "image/svg+xml";
         case JIIX:
            return "application/vnd.myscript.jiix";
         case JPEG:
            return "image/jpeg";
         case PNG:
            return "image/png";
         case GIF:
            return "image/gif";
         case PDF:
            return "application/pdf";
         case DOCX:
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
         case PPTX:
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
         case OFFICE_CLIPBOARD:
            // Not a standard MIME string, but fromTypeName matches exactly this text, so the two
            // switches must stay in sync.
            return "Art::GVML ClipFormat";
      }
      throw new AssertionError("Missing switch case");
   }

   /**
    * Get possible extensions for the MimeType.
    *
    * @return possible extensions for the MimeType, comma-separated
    */
   public String getFileExtensions()
   {
      switch (this)
      {
         case TEXT:
            return ".txt";
         case HTML:
            return ".html";
         case MATHML:
            return ".mathml";
         case LATEX:
            return ".tex";
         case GRAPHML:
            return ".graphml";
         case MUSICXML:
            return ".xml";
         case SVG:
            return ".svg";
         case JIIX:
            return ".jiix";
         case JPEG:
            // JPEG is the only constant with several extensions, so callers must split on commas
            // instead of using the result as one extension.
            return ".jpeg,.jpg,.jpe";
         case PNG:
            return ".png";
         case GIF:
            return ".gif";
         case PDF:
            return ".pdf";
         case DOCX:
            return ".docx";
         case PPTX:
            return ".pptx";
         case OFFICE_CLIPBOARD:
            return ".gvml";
      }
      throw new AssertionError("Missing switch case");
   }

   /**
    * Inverse of getTypeName, using an exact, case-sensitive match: "text/plain" gives TEXT, but
    * "Text/Plain" throws. A null typeName makes the String switch throw NullPointerException
    * before any case is tested.
    */
   public static MimeType fromTypeName(String typeName)
   {
      switch(typeName)
      {
         case "text/plain":
            return TEXT;
         case "text/html":
            return HTML;
         case "application/mathml+xml":
            return MATHML;
         case "application/x-latex":
            return LATEX;
         case "application/graphml+xml":
            return GRAPHML;
         case "application/vnd.recordare.musicxml+xml":
            return MUSICXML;
         case "image/svg+xml":
            return SVG;
         case "application/vnd.myscript.jiix":
            return JIIX;
         case "image/jpeg":
            return JPEG;
         case "image/png":
            return PNG;
         case "image/gif":
            return GIF;
         case "application/pdf":
            return PDF;
         case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            return DOCX;
         case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
            return PPTX;
         case "Art::GVML ClipFormat":
            return OFFICE_CLIPBOARD;
         default:
            break;
      }
      // Reached for every unmatched name through the default branch, so this method never returns
      // null, unlike forValue.
      throw new IllegalArgumentException("Unsupported mime type name: " + typeName);
   }

   /**
    * Returns the mime type corresponding to the given value.
    *
    * @param value mime type value
    *
    * @return mime type, or null if no mime type has this value
    */
   public static MimeType forValue(int value)
   {
      // Linear scan of the constants comparing single bits exactly, so a combined mask such as 3
      // (TEXT | HTML) matches nothing and yields null.
      for (MimeType mimeType : values())
      {
         if (mimeType.value() == value)
         {
            return mimeType;
         }
      }
      return null;
   }

   public boolean isTextual()
   {
      // Depends on declaration order: TEXT through JIIX come before JPEG and count as textual. SVG
      // is therefore both textual and an image, and reordering the constants changes this result.
      return ordinal() < MimeType.JPEG.ordinal();
   }

   public boolean isImage()
   {
      // An explicit list rather than an ordinal range, because SVG sits among the textual
      // constants while JPEG, PNG and GIF follow JIIX.
      return this == MimeType.SVG || this == MimeType.JPEG || this == MimeType.PNG || this == MimeType.GIF;
   }

   /**
    * Returns the mime type value.
    *
    * @return the bit value identifying this MIME type
    */
   public int value()
   {
      return mimeType;
   }
}
