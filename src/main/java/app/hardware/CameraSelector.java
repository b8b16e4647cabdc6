package app.hardware;

import android.hardware.Camera;

public class CameraSelector
{
  /**
   * Returns the id of the camera of the requested {@code type}, or -1 if there is none.
   * Options type:
   * back - for rear camera, front - for front camera, infrared - for infrared camera.
   */
  public static int getCameraId(String type) {

    // Only the four listed facing/orientation pairs are recognised. Any other camera is skipped
    // silently.
    int numberOfCameras = Camera.getNumberOfCameras();
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    boolean backExist = false;
    boolean frontExist = false;
    boolean infraredExist = false;

    // Debug messages are built but never logged
    new StringBuilder().append("numberOfCameras:").append(numberOfCameras);
    for (int index = 0; index < numberOfCameras; index++) {
      new StringBuilder().append("cameraInfo.orientation：").append(cameraInfo.orientation);

      Camera.getCameraInfo(index, cameraInfo);
      // the viewing direction of the rear camera is characterized by CAMERA_FACING_BACK
      // and the angle of the picture is 270, it is judged as rear camera
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.orientation == 270) {
        backExist = true;
        new StringBuilder().append("backExist:").append(index);
        // Camera.CameraInfo.CAMERA_FACING_FRONT with the camera angle 90
        // is judged as the front camera
      } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraInfo.orientation == 90) {
        frontExist = true;
        new StringBuilder().append("frontExist:").append(index);
        // the viewing direction of the infrared camera is characterized by Camera.CameraInfo.CAMERA_FACING_BACK,
        // and the viewing angle is 90.
        // Judged as an infrared camera
      } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.orientation == 90) {
        infraredExist = true;
        new StringBuilder().append("infraredExist:").append(index);
      } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraInfo.orientation == 180) {
        new StringBuilder().append("irisExist:").append(index);
      }

      new StringBuilder().append("facing:").append(cameraInfo.facing);
      new StringBuilder().append("orientation:").append(cameraInfo.orientation);

      new StringBuilder().append("cameraInfo.facing = ").append(cameraInfo.facing)
          .append(" cameraInfo.orientation = ").append(cameraInfo.orientation);

    }
    // The id comes from which kinds exist, not from the loop index. Back counts first, then front,
    // then infrared. Example: back and infrared present, front absent gives infrared = 1.
    int cameraId = -1;
    // An unknown type returns -1. A null type throws NullPointerException from the string switch.
    switch (type) {
      case "back":
        cameraId = backExist ? 0 : -1;
        break;
      case "front":
        cameraId = frontExist ? (backExist ? 1 : 0) : -1;
        break;
      case "infrared":
        cameraId = infraredExist ? (backExist ? (frontExist ? 2 : 1) : (frontExist ? 1 : 0)) : -1;
        break;
      default:
        break;
    }
    new StringBuilder().append("getCameraId(), type = ").append(type).append("  cameraId = ").append(cameraId);
    return cameraId;
  }
}
