package com.drarenor.dap.middleware.dmc.internal.operation;

import com.drarenor.dap.middleware.dmc.HttpMethod;
import com.drarenor.dap.middleware.dmc.common.comm.ServiceClient;
import com.drarenor.dap.middleware.dmc.internal.DMCOperation;
import com.drarenor.dap.middleware.dmc.internal.ResponseParsers;
import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfo;

import java.util.List;

/**
 * Reads and changes the info of files and directories.
 */
public class DMCFileInfoOperation extends DMCOperation {

    public DMCFileInfoOperation(ServiceClient client) {
        super(client);
    }

    public FileInfo getFileInfo(String fileId) throws Exception {
        return doOperation(HttpMethod.GET, config.getFileInfoUrl(fileId), null, ResponseParsers.uploadResponseParser);
    }

    /**
     * @param namePath the names of the directories from the root down to the file's, like
     *                 "docs/2024"; null for the root
     */
    public FileInfo getFileInfoByName(String name, String namePath) throws Exception {
        return doOperation(HttpMethod.GET, config.getFileInfoByNameUrl(name, namePath), null, ResponseParsers.uploadResponseParser);
    }

    public List<FileInfo> getFileInfos(String dirId) throws Exception {
        return doOperation(HttpMethod.GET, config.getDirFilesUrl(dirId), null, ResponseParsers.uploadMultiResponseParser);
    }

    public List<FileInfo> getFileInfos(List<String> dirIds) throws Exception {
        return doOperation(HttpMethod.POST, config.getDirsFilesUrl(), json(dirIds), ResponseParsers.uploadMultiResponseParser);
    }

    /**
     * Applies the fields of fileInfo that are set to the file fileInfo.getId().
     */
    public FileInfo modFileInfo(FileInfo fileInfo) throws Exception {
        return doOperation(HttpMethod.PUT, config.getFileInfoUrl(fileInfo.getId()), json(fileInfo), ResponseParsers.uploadResponseParser);
    }

    public DirInfo createDir(DirInfo dirInfo) throws Exception {
        return doOperation(HttpMethod.POST, config.getDirUrl(), json(dirInfo), ResponseParsers.dirInfoResponseParser);
    }

    /**
     * Applies the fields of dirInfo that are set to the directory dirInfo.getId().
     */
    public DirInfo modDirInfo(DirInfo dirInfo) throws Exception {
        return doOperation(HttpMethod.PUT, config.getDirInfoUrl(dirInfo.getId()), json(dirInfo), ResponseParsers.dirInfoResponseParser);
    }

    public DirInfo getDirInfo(String dirId) throws Exception {
        return doOperation(HttpMethod.GET, config.getDirInfoUrl(dirId), null, ResponseParsers.dirInfoResponseParser);
    }

    public DirInfo getDirInfoByName(String name, String namePath) throws Exception {
        return doOperation(HttpMethod.GET, config.getDirInfoByNameUrl(name, namePath), null, ResponseParsers.dirInfoResponseParser);
    }
}
