/*
 * Declares the client's file-storage operations: whole-file, cover, share and part-wise uploads,
 * downloads, removal and deletion, sharing, copy and move of files and directories, directory
 * management, file info lookup and token retrieval. Most operations come in pairs: one form takes
 * plain ids or names, and the other takes a request model object. Callers can therefore pass
 * either simple arguments or a fully populated request.
 */
package com.drarenor.dap.middleware.dmc.internal.client;

import com.drarenor.dap.middleware.dmc.internal.client.model.ShareV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadPartV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadV1Request;
import com.drarenor.dap.middleware.dmc.model.BatchRequest;
import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.DirRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadPartRequest;
import com.drarenor.dap.middleware.dmc.model.DownloadRequest;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfoRequest;
import com.drarenor.dap.middleware.dmc.model.FileOpRequest;
import com.drarenor.dap.middleware.dmc.model.FolderInfo;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface OSS {

  /**
   * The stream overload pairs raw content with a FileInfo, and the UploadV1Request overload
   * carries both in one object.
   */
  FileInfo uploadV1(InputStream inputStream, FileInfo fileInfo);

  FileInfo uploadV1(UploadV1Request uploadV1Request);

  /**
   * Cover upload names an existing file id, which matches the cover endpoint in UploadV1Operation
   * being built from bucket and file id.
   */
  FileInfo uploadCoverV1(String fileId, InputStream inputStream);

  FileInfo uploadCoverV1(UploadV1Request uploadV1Request);

  ShareInfo uploadShareV1(InputStream inputStream, FileInfo fileInfo);

  ShareInfo uploadShareV1(UploadV1Request uploadV1Request);

  /**
   * The three part-wise methods have only a request-object form. UploadPartV1Request supplies the
   * bucket, file id, from, to and total values that the operation classes put into the part
   * endpoints, and the claim endpoint uses the bucket alone.
   */
  String claimFileIdV1(UploadPartV1Request uploadPartV1Request);

  String uploadPartV1(UploadPartV1Request uploadPartV1Request);

  String uploadPartCoverV1(UploadPartV1Request uploadPartV1Request);

  /**
   * One download form writes content to a caller-supplied OutputStream; the other returns it as a
   * byte array held in memory.
   */
  void downloadV1(String id, OutputStream outputStream);

  byte[] downloadV1(DownloadRequest downloadRequest);

  byte[] downloadPartV1(DownloadPartRequest downloadPartRequest);

  String removeV1(String fileId);

  String removeV1(BatchRequest batchRequest);

  String removeDirV1(String dirId);

  String removeDirV1(BatchRequest batchRequest);

  /**
   * Batch forms take file ids and directory ids as two separate lists, unlike removeV1 and
   * removeDirV1, which handle one kind each.
   */
  void batchRemoveV1(List<String> fileIds, List<String> dirIds);

  void batchRemoveV1(BatchRequest batchRequest);

  void deleteV1(String id);

  void deleteV1(BatchRequest batchRequest);

  /**
   * Sharing can take one id, a list, a list with an expiration, or a request object. Only the
   * single-id form returns a single String; the others return a List of Strings.
   */
  String shareV1(String fileId);

  List<String> shareV1(List<String> fileIds);

  List<String> shareV1(List<String> fileIds, long expiration);

  List<String> shareV1(ShareV1Request shareV1Request);

  void deleteShareV1(String shareId);

  void deleteShareV1(ShareV1Request shareV1Request);

  String copyV1(String fileId, String dirId);

  String copyV1(FileOpRequest fileOpRequest);

  String copyDirV1(String srcDirId, String descDirId);

  String copyDirV1(FileOpRequest fileOpRequest);

  void batchCopyV1(List<String> fileIds, List<String> dirIds, String descDirId);

  void batchCopyV1(FileOpRequest fileOpRequest);

  void moveV1(String fileId, String descDirId);

  void moveV1(FileOpRequest fileOpRequest);

  void moveDirV1(String srcDirId, String descDirId);

  void moveDirV1(FileOpRequest fileOpRequest);

  void batchMoveV1(List<String> fileIds, List<String> dirIds, String descDirId);

  void batchMoveV1(FileOpRequest fileOpRequest);

  /**
   * The two-argument form also passes a parent directory id, and the request form carries both in
   * a DirRequest.
   */
  String createDirV1(String dirName);

  String createDirV1(String dirName, String parentDirId);

  String createDirV1(DirRequest dirRequest);

  void renameDirV1(String dirId, String newDirName);

  void renameDirV1(DirRequest dirRequest);

  DirInfo getDirInfoV1(String dirId);

  DirInfo getDirInfoV1(DirRequest dirRequest);

  /**
   * Lookup by name needs the parent id and has no request-object form.
   */
  DirInfo getDirInfoByNameV1(String dirName, String dirParentId);

  FolderInfo getDirContentV1(String dirId);

  FolderInfo getDirContentV1(DirRequest dirRequest);

  void renameV1(String fileId, String newName);

  void renameV1(FileInfoRequest fileInfoRequest);

  FileInfo getFileInfoV1(String fileId);

  FileInfo getFileInfoV1(FileInfoRequest fileInfoRequest);

  /**
   * Takes appId, appKey and permosphere as plain strings and returns a String.
   */
  String getToken(String appId, String appKey, String permosphere);

}
