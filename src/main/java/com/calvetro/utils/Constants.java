/*
 * Public static fields that any class can read and reassign, so they act as mutable state shared
 * by the whole JVM rather than fixed constants. MODULE_ID and PIPELINE_BASE_PATH are the only
 * fields with initial values. Every other PIPELINE_* field has no initializer and stays null until
 * some code assigns it. Code that builds a command line from these fields therefore depends on
 * that assignment having happened first.
 */
package com.calvetro.utils;

/**
 * Settings shared by the program's modules. The PIPELINE_* tool paths start empty and are set from
 * the server's bin path when a user logs in (UserManager.initAppPaths).
 */
public class Constants {

	/**
	 * The module's name; its spaces are dropped where it names a folder.
	 */
	public static String MODULE_ID = "GPRO";

	/**
	 * The server's bin folder, used when the server gives no SERVER_BIN_PATH.
	 */
	public static String PIPELINE_BASE_PATH = "/opt/gpro/bin/";

	/**
	 * None of these tool fields is final or initialized, so each holds null until it is assigned.
	 * Reading one too early gives null, and string concatenation then produces the text "null"
	 * instead of a path: null + " -h" gives "null -h". Because the fields are static, one
	 * assignment is seen by every module that uses this class in the same class loader, and a
	 * later assignment replaces it for all of them.
	 */
	public static String PIPELINE_AUGUSTUS_CONFIG;
	public static String PIPELINE_AUGUSTUS_EXE;
	public static String PIPELINE_AUGUSTUS_SCRIPT;
	public static String PIPELINE_AUGUSTUS_SCRIPT_PATH;
	public static String PIPELINE_BAMTOOLS_EXE;
	public static String PIPELINE_BESST_EXE;
	public static String PIPELINE_BLASR_EXE;
	public static String PIPELINE_BLASTALL_EXE;
	public static String PIPELINE_BLAST_DB_PATH;
	public static String PIPELINE_BLASTXML_EXE;
	public static String PIPELINE_BOWTIE2_EXE;
	public static String PIPELINE_BWA_EXE;
	public static String PIPELINE_CANU_EXE;
	public static String PIPELINE_CUTADAPT_PATH;
	public static String PIPELINE_EXTRACT_FASTACMD_EXE;
	public static String PIPELINE_EXTRACT_SEQUENCES_FASTA_DATABASE_EXE;
	public static String PIPELINE_FASTQ_COLLAPSER;
	public static String PIPELINE_FASTQC_PATH;
	public static String PIPELINE_FASTQ_CSV_TRIMMER;
	public static String PIPELINE_FASTQ_INTERSECT;
	public static String PIPELINE_FASTQ_MID_CLEANER;
	public static String PIPELINE_FASXTOOLKIT_FASTA_CLIPPING_HISTOGRAM_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTA_FORMATTER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTA_NUCLEOTIDES_CHANGER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_CHART_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTQ_QUALITY_FILTER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTQ_TO_FASTA_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_ARTIFACTS_FILTER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_BARCODE_SPLITTER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_CLIPPER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_COLLAPSER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_NUCLEOTIDE_DISTRIBUTION_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_RENAMER_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_REVERSE_COMPLEMENT_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_STATISTICS_EXE;
	public static String PIPELINE_FASXTOOLKIT_FASTX_TRIMMER_EXE;
	public static String PIPELINE_FILTER_REDUNDANT_CSV_EXE;
	public static String PIPELINE_FORMAT_CSV_EXE;
	public static String PIPELINE_FORMATDB_EXE;
	public static String PIPELINE_GAPCLOSER_EXE;
	/**
	 * Like PIPELINE_TRIMMOMATIC and a few others, this field has no _EXE, _PATH or _SCRIPT suffix;
	 * nothing here fixes its value or format, so what it holds is decided entirely by the code
	 * that assigns it.
	 */
	public static String PIPELINE_GMAP;
	public static String PIPELINE_HMM_CREATE_PROFILE_SCRIPT;
	public static String PIPELINE_HMM_DB_PATH;
	public static String PIPELINE_HMMEMIT_EXE;
	public static String PIPELINE_HMMPARSE_SCRIPT;
	public static String PIPELINE_HMMPFAM_BATCH_SCRIPT;
	public static String PIPELINE_HMMPFAM_EXE;
	public static String PIPELINE_HMMSCAN_BATCH_SCRIPT;
	public static String PIPELINE_HMMSCAN_EXE;
	public static String PIPELINE_HMMSEARCH_BATCH_SCRIPT;
	public static String PIPELINE_HMMSEARCH_EXE;
	public static String PIPELINE_INTERPRO_EXE;
	public static String PIPELINE_INTERPRO_PARSE_EXE;
	public static String PIPELINE_INTERPRO_SCRIPT;
	public static String PIPELINE_MERGE_CSV_EXE;
	public static String PIPELINE_OASES_PATH;
	public static String PIPELINE_OASES_PIPELINE_PATH;
	public static String PIPELINE_OPERALG_BIN_EXE;
	public static String PIPELINE_OPERALG_BIN_FOLDER;
	public static String PIPELINE_OPERALG_EXE;
	public static String PIPELINE_PARSE_BLAST_XML_EXE;
	public static String PIPELINE_PICARD_EXE;
	public static String PIPELINE_PLATANUS_INTERNAL_TRIM;
	public static String PIPELINE_PREPROCESSING_CSFASQ_TO_CSFASTQ_EXE;
	public static String PIPELINE_PREPROCESSING_CSFASQ_TO_FASTQ_EXE;
	public static String PIPELINE_PREPROCESSING_CSFASTA_TO_FASTQ_EXE;
	public static String PIPELINE_PREPROCESSING_FASTAQUAL_TO_FASTQ_EXE;
	public static String PIPELINE_PRINSEQ_PATH;
	public static String PIPELINE_REMOVE_REDUNDANT_SCRIPT;
	public static String PIPELINE_REVERSE_FRAME_EXE;
	public static String PIPELINE_SOAP_127_EXE;
	public static String PIPELINE_SOAP_63_EXE;
	public static String PIPELINE_SOAP_TRANS_127_EXE;
	public static String PIPELINE_SOAP_TRANS_31_EXE;
	public static String PIPELINE_SPADES_EXE;
	public static String PIPELINE_TRIMMOMATIC;
	public static String PIPELINE_VELVETG_PATH;
	public static String PIPELINE_VELVETH_PATH;

}
