/*
 * The ways an export can be output: printing or generating a PDF.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core;

public enum ExportType {
  EXPORT_TYPE_PRINT,
  EXPORT_TYPE_GENERATE_PDF
}
